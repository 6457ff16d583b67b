-- library.db, the medical code tables that tabelas/tools/*Descriptors and LibraryDbConnection read.
-- Made from this file with:  sqlite3 src/main/assets/library.db < src/main/assets/library.sql
-- (both files are tracked; remake the .db whenever this file changes).
-- A few rows per table, enough to browse, search, favourite and value procedures. Codes and names
-- are the public ones of each table; portes, auxiliaries, anaesthetic portes, CO, the R$ values of
-- the portes and the UCO are sample figures, not a copy of any edition's published values.
-- Column order matters where the app reads SELECT * by position (AMBData, CBHPMData, Cid10Data,
-- the porte and UCO descriptors).
PRAGMA page_size = 1024;
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'pt_BR');
INSERT INTO android_metadata VALUES ('pt_BR');

-- CBHPM: groups > subgroups > procedures, porte values, anaesthetic portes, UCO value.
CREATE TABLE cbhpm2016_grupos (Cod_Grupo TEXT PRIMARY KEY, Nom_Grupo TEXT);
CREATE TABLE cbhpm2016_subgrupos (Cod_SubGrupo TEXT PRIMARY KEY, Cod_Grupo TEXT, Nom_SubGrupo TEXT);
CREATE TABLE cbhpm2016_procedimentos (ID INTEGER PRIMARY KEY, Cod_SubGrupo TEXT, Cod_Procedimento TEXT,
  Nom_Procedimento TEXT, Cod_Grupo TEXT, Porte TEXT, Perc_Porte TEXT, Custo_Operacional TEXT,
  Porte_Anestesico TEXT, Num_Auxiliares TEXT, Filmes TEXT, Incidencia TEXT);
CREATE TABLE cbhpm2016_porte (ID INTEGER PRIMARY KEY, Cod_Porte TEXT, Valor_Porte TEXT);
CREATE TABLE cbhpm2016_porte_anestesico (Cod_PorteAnestesico TEXT PRIMARY KEY, Cod_Porte TEXT);
CREATE TABLE cbhpm2016_unidadeco (ID INTEGER PRIMARY KEY, Descricao TEXT, Valor_UCO TEXT);

INSERT INTO cbhpm2016_grupos VALUES
  ('1', 'Procedimentos gerais'),
  ('3', 'Procedimentos cirúrgicos e invasivos'),
  ('4', 'Procedimentos diagnósticos e terapêuticos');
INSERT INTO cbhpm2016_subgrupos VALUES
  ('10101', '1', 'Consultas'),
  ('10102', '1', 'Visita hospitalar'),
  ('31003', '3', 'Intestinos'),
  ('31005', '3', 'Fígado e vias biliares'),
  ('40304', '4', 'Hematologia laboratorial');
INSERT INTO cbhpm2016_procedimentos VALUES
  (1, '10101', '10101012', 'Em consultório (no horário normal ou preestabelecido)', '1', '2B', NULL, NULL, '0', '0', NULL, NULL),
  (2, '10101', '10101039', 'Em pronto socorro', '1', '2B', NULL, NULL, '0', '0', NULL, NULL),
  (3, '10102', '10102019', 'Visita hospitalar (paciente internado)', '1', '2B', NULL, NULL, '0', '0', NULL, NULL),
  (4, '31003', '31003079', 'Apendicectomia', '3', '7C', NULL, NULL, '3', '1', NULL, NULL),
  (5, '31005', '31005128', 'Colecistectomia sem colangiografia', '3', '9A', NULL, NULL, '3', '1', NULL, NULL),
  (6, '31005', '31005497', 'Colecistectomia sem colangiografia por videolaparoscopia', '3', '10A', NULL, '10,000', '4', '2', NULL, NULL),
  (7, '40304', '40304361', 'Hemograma com contagem de plaquetas ou frações (eritrograma, leucograma, plaquetas)', '4', '1A', '0,04', '1,260', '0', '0', NULL, NULL);
INSERT INTO cbhpm2016_porte (Cod_Porte, Valor_Porte) VALUES
  ('1A', '13,00'), ('1B', '26,00'), ('1C', '39,00'), ('2A', '52,00'), ('2B', '68,50'), ('2C', '81,00'),
  ('3A', '111,00'), ('3B', '141,50'), ('3C', '162,00'), ('4A', '193,00'), ('4B', '211,00'), ('4C', '238,50'),
  ('5A', '257,00'), ('5B', '277,50'), ('5C', '294,50'), ('6A', '321,00'), ('6B', '353,00'), ('6C', '386,00'),
  ('7A', '417,00'), ('7B', '461,50'), ('7C', '546,00'), ('8A', '589,00'), ('8B', '618,00'), ('8C', '655,50'),
  ('9A', '696,50'), ('9B', '761,50'), ('9C', '839,00'), ('10A', '901,00'), ('10B', '976,00'), ('10C', '1083,50'),
  ('11A', '1146,50'), ('11B', '1257,00'), ('11C', '1379,50'), ('12A', '1429,50'), ('12B', '1537,00'), ('12C', '1883,00'),
  ('13A', '2072,50'), ('13B', '2273,50'), ('13C', '2514,50'), ('14A', '2802,00'), ('14B', '3049,00'), ('14C', '3363,00');
INSERT INTO cbhpm2016_porte_anestesico VALUES
  ('1', '3A'), ('2', '3C'), ('3', '4C'), ('4', '6B'), ('5', '7C'), ('6', '9B'), ('7', '10C'), ('8', '12A');
INSERT INTO cbhpm2016_unidadeco VALUES (1, 'UCO', '11,50');

-- The other CBHPM editions the library lists carry the same sample rows.
CREATE TABLE cbhpm2015_grupos AS SELECT * FROM cbhpm2016_grupos;
CREATE TABLE cbhpm2015_subgrupos AS SELECT * FROM cbhpm2016_subgrupos;
CREATE TABLE cbhpm2015_procedimentos AS SELECT * FROM cbhpm2016_procedimentos;
CREATE TABLE cbhpm2015_porte AS SELECT * FROM cbhpm2016_porte;
CREATE TABLE cbhpm2015_porte_anestesico AS SELECT * FROM cbhpm2016_porte_anestesico;
CREATE TABLE cbhpm2015_unidadeco AS SELECT * FROM cbhpm2016_unidadeco;
CREATE TABLE cbhpm2014_grupos AS SELECT * FROM cbhpm2016_grupos;
CREATE TABLE cbhpm2014_subgrupos AS SELECT * FROM cbhpm2016_subgrupos;
CREATE TABLE cbhpm2014_procedimentos AS SELECT * FROM cbhpm2016_procedimentos;
CREATE TABLE cbhpm2014_porte AS SELECT * FROM cbhpm2016_porte;
CREATE TABLE cbhpm2014_porte_anestesico AS SELECT * FROM cbhpm2016_porte_anestesico;
CREATE TABLE cbhpm2014_unidadeco AS SELECT * FROM cbhpm2016_unidadeco;
CREATE TABLE cbhpm2012_grupos AS SELECT * FROM cbhpm2016_grupos;
CREATE TABLE cbhpm2012_subgrupos AS SELECT * FROM cbhpm2016_subgrupos;
CREATE TABLE cbhpm2012_procedimentos AS SELECT * FROM cbhpm2016_procedimentos;
CREATE TABLE cbhpm2012_porte AS SELECT * FROM cbhpm2016_porte;
CREATE TABLE cbhpm2012_porte_anestesico AS SELECT * FROM cbhpm2016_porte_anestesico;
CREATE TABLE cbhpm2012_unidadeco AS SELECT * FROM cbhpm2016_unidadeco;
CREATE TABLE cbhpm2010_grupos AS SELECT * FROM cbhpm2016_grupos;
CREATE TABLE cbhpm2010_subgrupos AS SELECT * FROM cbhpm2016_subgrupos;
CREATE TABLE cbhpm2010_procedimentos AS SELECT * FROM cbhpm2016_procedimentos;
CREATE TABLE cbhpm2010_porte AS SELECT * FROM cbhpm2016_porte;
CREATE TABLE cbhpm2010_porte_anestesico AS SELECT * FROM cbhpm2016_porte_anestesico;
CREATE TABLE cbhpm2010_unidadeco AS SELECT * FROM cbhpm2016_unidadeco;
CREATE TABLE cbhpm5_grupos AS SELECT * FROM cbhpm2016_grupos;
CREATE TABLE cbhpm5_subgrupos AS SELECT * FROM cbhpm2016_subgrupos;
CREATE TABLE cbhpm5_procedimentos AS SELECT * FROM cbhpm2016_procedimentos;
CREATE TABLE cbhpm5_porte AS SELECT * FROM cbhpm2016_porte;
CREATE TABLE cbhpm5_porte_anestesico AS SELECT * FROM cbhpm2016_porte_anestesico;
CREATE TABLE cbhpm5_unidadeco AS SELECT * FROM cbhpm2016_unidadeco;

-- AMB 90/92/96: specialties > subspecialties > procedures (values in CH).
CREATE TABLE amb92_especialidade (Cod_Especialidade TEXT PRIMARY KEY, Nom_Especialidade TEXT);
CREATE TABLE amb92_subespecialidade (Cod_SubEspecialidade TEXT PRIMARY KEY, Cod_Especialidade TEXT, Nom_SubEspecialidade TEXT);
CREATE TABLE amb92_procedimentos (ID INTEGER PRIMARY KEY, Cod_SubEspecialidade TEXT, Cod_Procedimento TEXT,
  Nom_Procedimento TEXT, Cod_Especialidade TEXT, Filmes TEXT, Num_Auxiliares TEXT, Incidencia TEXT,
  Porte_Anestesico TEXT, Valor TEXT, Custo_Operacional TEXT, Valor_Total TEXT);
INSERT INTO amb92_especialidade VALUES ('00', 'Consultas');
INSERT INTO amb92_subespecialidade VALUES ('0001', '00', 'Consultas médicas');
INSERT INTO amb92_procedimentos VALUES
  (1, '0001', '00010014', 'Consulta em consultório (no horário normal ou preestabelecido)', '00', '0', '0', '0', '0', '100', '0', '100'),
  (2, '0001', '00010022', 'Consulta em domicílio', '00', '0', '0', '0', '0', '150', '0', '150');
CREATE TABLE amb90_especialidade AS SELECT * FROM amb92_especialidade;
CREATE TABLE amb90_subespecialidade AS SELECT * FROM amb92_subespecialidade;
CREATE TABLE amb90_procedimentos AS SELECT * FROM amb92_procedimentos;
CREATE TABLE amb96_especialidade AS SELECT * FROM amb92_especialidade;
CREATE TABLE amb96_subespecialidade AS SELECT * FROM amb92_subespecialidade;
CREATE TABLE amb96_procedimentos AS SELECT * FROM amb92_procedimentos;

-- CID-10: chapters > groups > categories (through cid10_categories_groups) > subcategories.
-- Codes are kept without the dot, as the search strips it from what the user types.
CREATE TABLE cid10_chapters (id INTEGER PRIMARY KEY, code TEXT, description TEXT);
CREATE TABLE cid10_groups (id INTEGER PRIMARY KEY, chapter_id INTEGER, code TEXT, first_category TEXT,
  last_category TEXT, description TEXT);
CREATE TABLE cid10_categories (id INTEGER PRIMARY KEY, code TEXT, description TEXT);
CREATE TABLE cid10_categories_groups (category_id INTEGER, group_id INTEGER);
CREATE TABLE cid10_subcategories (id INTEGER PRIMARY KEY, category_id INTEGER, code TEXT, classification TEXT,
  gender_restriction TEXT, cause_death TEXT, description TEXT);
INSERT INTO cid10_chapters VALUES
  (1, 'I', 'Algumas doenças infecciosas e parasitárias'),
  (9, 'IX', 'Doenças do aparelho circulatório'),
  (10, 'X', 'Doenças do aparelho respiratório');
INSERT INTO cid10_groups VALUES
  (1, 1, 'A00-A09', 'A00', 'A09', 'Doenças infecciosas intestinais'),
  (2, 9, 'I10-I15', 'I10', 'I15', 'Doenças hipertensivas'),
  (3, 10, 'J40-J47', 'J40', 'J47', 'Doenças crônicas das vias aéreas inferiores');
INSERT INTO cid10_categories VALUES
  (1, 'A00', 'Cólera'),
  (2, 'I10', 'Hipertensão essencial (primária)'),
  (3, 'J45', 'Asma');
INSERT INTO cid10_categories_groups VALUES (1, 1), (2, 2), (3, 3);
INSERT INTO cid10_subcategories VALUES
  (1, 1, 'A000', NULL, NULL, NULL, 'Cólera devida a Vibrio cholerae 01, biótipo cholerae'),
  (2, 1, 'A001', NULL, NULL, NULL, 'Cólera devida a Vibrio cholerae 01, biótipo El Tor'),
  (3, 1, 'A009', NULL, NULL, NULL, 'Cólera não especificada'),
  (4, 2, 'I10', NULL, NULL, NULL, 'Hipertensão essencial (primária)'),
  (5, 3, 'J450', NULL, NULL, NULL, 'Asma predominantemente alérgica'),
  (6, 3, 'J451', NULL, NULL, NULL, 'Asma não-alérgica'),
  (7, 3, 'J459', NULL, NULL, NULL, 'Asma não especificada');

-- TUSS: groups > subgroups > procedures, and its relations to the AMB and CBHPM codes.
CREATE TABLE tuss_grupos (Cod_Grupo TEXT PRIMARY KEY, Nom_Grupo TEXT);
CREATE TABLE tuss_subgrupos (Cod_SubGrupo TEXT PRIMARY KEY, Cod_Grupo TEXT, Nom_SubGrupo TEXT);
CREATE TABLE tuss_procedimentos (ID INTEGER PRIMARY KEY, Cod_SubGrupo TEXT, Cod_Procedimento TEXT,
  Nom_Procedimento TEXT, bRolANS TEXT, favorito TEXT);
CREATE TABLE tuss_relacionamentos (Cod_ProcedimentoTUSS TEXT, Cod_ProcedimentoAMB90 TEXT,
  Cod_ProcedimentoAMB92 TEXT, Cod_ProcedimentoAMB96 TEXT, Cod_ProcedimentoCBHPM TEXT);
INSERT INTO tuss_grupos VALUES ('1', 'Procedimentos gerais'), ('3', 'Procedimentos cirúrgicos e invasivos');
INSERT INTO tuss_subgrupos VALUES ('10101', '1', 'Consultas'), ('31005', '3', 'Fígado e vias biliares');
INSERT INTO tuss_procedimentos VALUES
  (1, '10101', '10101012', 'Consulta em consultório (no horário normal ou preestabelecido)', 'S', NULL),
  (2, '10101', '10101039', 'Consulta em pronto socorro', 'S', NULL),
  (3, '31005', '31005497', 'Colecistectomia sem colangiografia por videolaparoscopia', 'S', NULL);
INSERT INTO tuss_relacionamentos VALUES
  ('10101012', '00010014', '00010014', '00010014', '10101012'),
  ('10101039', NULL, NULL, NULL, '10101039'),
  ('31005497', NULL, NULL, NULL, '31005497');
